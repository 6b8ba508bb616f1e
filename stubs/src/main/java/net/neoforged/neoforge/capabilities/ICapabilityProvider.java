/** Stand-in for NeoForge 21.1: gives a capability of an object. */
package net.neoforged.neoforge.capabilities;

public interface ICapabilityProvider<O, C, T> {
    T getCapability(O object, C context);
}
