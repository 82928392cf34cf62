// Stand-in for Forge 1.20.1's ModConfigEvent: posted on the mod bus when a config loads and when its file changes.
package net.minecraftforge.fml.event.config;

public class ModConfigEvent {
    public static class Loading extends ModConfigEvent {
    }

    public static class Reloading extends ModConfigEvent {
    }
}
