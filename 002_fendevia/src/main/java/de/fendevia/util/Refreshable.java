package de.fendevia.util;

/**
 * Indicates that the implementing class requires the refresh() method to be
 * called whenever a refresh is required.
 */
public interface Refreshable
{
    public abstract void refresh();

}
