/** Stand-in for WTHIT 12: where a client plugin registers its providers. */
package mcp.mobius.waila.api;

public interface IClientRegistrar {
    void body(IBlockComponentProvider provider, Class<?> clazz, int priority);
}
