/** Stand-in for NeoForge 21.1: where a payload was received. */
package net.neoforged.neoforge.network.handling;

public interface IPayloadContext {}
