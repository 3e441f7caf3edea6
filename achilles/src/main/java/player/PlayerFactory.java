/*
 * One static slot for the class of player manager; it is null until assigned.
 */
package player;

/**
 * The player kind the video player is set to use.
 */
public class PlayerFactory {
    public static Class<?> playManager;
}
