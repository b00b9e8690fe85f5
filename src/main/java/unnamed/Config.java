package unnamed;

public final class Config
{

    public static boolean soundOn = true;
    private static int volume = 100;

    // The level 0-100 that a player's VolumeControl takes
    public static int getVolume()
    {
        return volume;
    }
}
