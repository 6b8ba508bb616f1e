/** Stand-in for WTHIT 12: a plugin's configuration. */
package mcp.mobius.waila.api;

public interface IPluginConfig {}
