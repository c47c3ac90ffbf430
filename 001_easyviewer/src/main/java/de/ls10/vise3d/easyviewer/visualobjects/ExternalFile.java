/*
 * Describes a model read from an external file: the file attribute holds its URL and the loader
 * attribute a Java 3D Loader class. getLoader builds the loader lazily on first use, optionally
 * taking the class from a local jar through the URLClassLoader that setJarloader sets up. The node
 * accepts no children of any kind.
 */
package de.ls10.vise3d.easyviewer.visualobjects;

import com.sun.j3d.loaders.Loader;

import de.ls10.vise3d.easyviewer.lib.ModelNode;
import de.ls10.vise3d.easyviewer.parsing.Node;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class ExternalFile extends ModelNode {
	/**
	 * Stays null until getLoader or a setLoader call succeeds; if creation fails it stays null, so
	 * the next getLoader call tries again.
	 */
	private Loader loader;
	private URLClassLoader jarloader;
    private int flags;
	private Logger log = Logger.getLogger(this.getClass());
	private static Map<String, String> defaults;
	
	static {
		defaults=new HashMap<String, String>();
	 	defaults.putAll(ModelNode.getDefaults());
		defaults.put("file", "");
		defaults.put("loader","");
	}
	
	@Override
	public void addChild(Node n) {
		log.warn(this.getId()+" must not have children. (ignoring "+n+")");
	}
	
	public URL getFile() {
		try {
			return new URL(getAttr("file"));
		} catch (MalformedURLException e) {
			e.printStackTrace();
			// A malformed file attribute yields null after the stack trace is printed, so callers
			// must check for null.
			return null;
		}
	}
	
	public Loader getLoader() {
		// the loader attribute names the Loader class, the jarloader attribute the jar it is in
		if (loader == null) {
			// The jar class loader has to exist before setLoader runs, because setLoader picks its
			// class loader by checking getJarloader.
			if (getAttr("jarloader") != null)
				setJarloader(getAttr("jarloader"));
			setLoader(getAttr("loader"));
		}
		return loader;
	}
	
	public void setFile(String file) {
		setAttr("file",file);
	}
	
	/**
	 * @param className fully qualified name of a {@link Loader} class
	 */
	public void setLoader(String className) {
		try {
			Class<?> c = null;
    		if (getJarloader()!=null) {
    			c=Class.forName(className,true,getJarloader());
    		} else {
				c=Class.forName(className, true, this.getClass().getClassLoader());
    		}
			// Uses the no-argument constructor; on a failure only the error is logged and loader
			// keeps its previous value.
			loader=(Loader)c.newInstance();
		} 
		catch (ClassNotFoundException e) {log.error("Could not create loader "+className, e);} 
		catch (InstantiationException e) {log.error("Could not create loader "+className, e);} 
		catch (IllegalAccessException e) {log.error("Could not create loader "+className, e);}
	}
	
	public void setLoader(Loader loader) {
		this.loader = loader;
	}

	public URLClassLoader getJarloader() {
		return jarloader;
	}

	public void setJarloader(String jar) {
		try {
			URL url = new URL(jar);
			if (url.getProtocol().equals("file")) // no code from other hosts
				jarloader=new URLClassLoader(new URL[] {url}, this.getClass().getClassLoader());
			else
				log.error("Only local jars can be loaded: "+jar);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(String flags) {
		this.flags=Integer.parseInt(flags);
	}
}
