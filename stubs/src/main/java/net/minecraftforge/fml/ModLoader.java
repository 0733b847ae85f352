// Stand-in for Forge 36's mod loading, for one mod on the client: construct it, load its configs from
// <gameDir>/config/<modid>-<type>.toml, then run client setup.
package net.minecraftforge.fml;

import java.nio.file.Path;
import java.util.Locale;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class ModLoader {
    public static void load(Class<?> modClass, Path gameDir) throws Exception {
        String modId = modClass.getAnnotation(Mod.class).value();
        ModLoadingContext.get().configs.clear();
        ((EventBus) FMLJavaModLoadingContext.get().getModEventBus()).clear();
        modClass.getConstructor().newInstance();
        // SERVER configs load here too; Forge loads them at server start from the world's
        // serverconfig folder.
        for (Map.Entry<ModConfig.Type, ForgeConfigSpec> c : ModLoadingContext.get().configs.entrySet()) {
            String type = c.getKey().name().toLowerCase(Locale.ROOT);
            c.getValue().load(gameDir.resolve("config").resolve(modId + "-" + type + ".toml"));
        }
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLClientSetupEvent());
    }
}
