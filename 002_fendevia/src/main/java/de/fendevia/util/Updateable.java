package de.fendevia.util;

/**
 * <p>
 * Indicates that the implementing class requires continous updates with little
 * delay.
 * <p>
 * Methods which implement this interface must be small, quick and checked for at
 * least every update-loop.
 */
public interface Updateable
{
    public abstract void update()
	throws Exception;

}
