/** Stand-in for WTHIT 12: adds lines to a block's tooltip. */
package mcp.mobius.waila.api;

public interface IBlockComponentProvider {
    default void appendBody(ITooltip tooltip, IBlockAccessor accessor, IPluginConfig config) {}
}
