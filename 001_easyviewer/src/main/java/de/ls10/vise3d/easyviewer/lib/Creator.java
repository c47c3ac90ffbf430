package de.ls10.vise3d.easyviewer.lib;

/**
 * Interface for creator classes to provide instance independence.
 */
public interface Creator {

    /**
     * Creates an object of type ouput by parsing an arbitrary number of parameters.
     * All parameters have to be of {@link java.lang.Object} type,
     * because type of input and type of output can be any arbitrary.
     */
    public Object create(Object ... params);
	
}
