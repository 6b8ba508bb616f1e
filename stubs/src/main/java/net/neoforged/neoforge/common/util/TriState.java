/** Stand-in for NeoForge 21.1: true, false or default. */
package net.neoforged.neoforge.common.util;

public enum TriState { TRUE, DEFAULT, FALSE }
