/** Stand-in for WTHIT 12: a client plugin. */
package mcp.mobius.waila.api;

public interface IWailaClientPlugin {
    void register(IClientRegistrar registrar);
}
