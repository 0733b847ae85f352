/*
 * Loads as a Forge mod and wires its parts into the game's event buses. The constructor hooks
 * client setup, registers a client-side config, and puts one client and one server handler on the
 * Forge bus. Key bindings are registered only later, during client setup.
 */
package com.galnevan.autofish;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("autofish")
public class AutoFishMod {
    public static final String MOD_ID = "autofish";
    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    public AutoFishMod() {
        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::clientSetup);
        FMLJavaModLoadingContext.get().getModEventBus().register(this);
        // Registered as CLIENT type, so the settings come from the client config.
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, Config.SPEC);
        MinecraftForge.EVENT_BUS.register(new ClientHandler());
        MinecraftForge.EVENT_BUS.register(new ServerHandler());
    }

    private void clientSetup(final FMLClientSetupEvent event) {
        // Runs only on the client side.
        KeyBindings.register();
        LOGGER.info("AutoFish carregado. Pressione a tecla configurada em Controles > AutoFish para ligar/desligar.");
    }
}
