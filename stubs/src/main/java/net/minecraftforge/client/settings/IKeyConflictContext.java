// Stand-in for Forge 36's IKeyConflictContext.
package net.minecraftforge.client.settings;

public interface IKeyConflictContext {
}
