/*
 * Turns XML read from a Reader into a tree of model nodes. The constructor reads two
 * tags.properties resources, whose keys are class names and whose values are tag names. It
 * registers each pair with one shared ReflectionHandler and, for classes with a graphical form,
 * registers a matching J3D creator with the LibraryManager. It then builds a SAX reader without
 * validation or external entities and installs the handler as its content handler.
 * generateStructure feeds input to that reader and returns the root the handler built, so every
 * tag must be registered before parsing.
 */
package de.ls10.vise3d.easyviewer.lib.j3d;

import de.ls10.vise3d.easyviewer.lib.Creator;
import de.ls10.vise3d.easyviewer.lib.EVException;
import de.ls10.vise3d.easyviewer.lib.InputProcessor;
import de.ls10.vise3d.easyviewer.lib.LibraryManager;
import de.ls10.vise3d.easyviewer.lib.ModelNode;
import de.ls10.vise3d.easyviewer.parsing.Node;
import de.ls10.vise3d.easyviewer.parsing.ReflectionHandler;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Properties;

import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

/**
 * Loads the tag definitions of the visual and interaction modules together
 * with their J3D-Creator-Extensions and parses XML input into a node
 * structure via the ReflectionHandler.
 */
public class J3DXMLProcessor implements InputProcessor {
	
	/**
	 * SAX reader built once in the constructor and reused by every generateStructure call.
	 */
	private XMLReader parser = null;
	private Logger log = Logger.getLogger(this.getClass().getName());
	/**
	 * Holds the tag registry and builds the node tree; it is also the reader's content handler.
	 */
	private ReflectionHandler rh = null;

	public J3DXMLProcessor() {
		try {
			this.rh = new ReflectionHandler();
			Properties visualobjects = new Properties();
			// Resource path relative to the class loader; each key in the file is a fully
			// qualified class name and each value the tag used for it in XML.
			try (InputStream in = this.getClass().getClassLoader().getResource("de/ls10/vise3d/easyviewer/visualobjects/tags.properties").openStream()) {
				visualobjects.load(in);
			}
			this.loadVisualObjects(visualobjects, this.getClass().getClassLoader());

			Properties interactionobjects = new Properties();
			try (InputStream in = this.getClass().getClassLoader().getResource("de/ls10/vise3d/easyviewer/interaction/tags.properties").openStream()) {
				interactionobjects.load(in);
			}
			// Interaction tags go through the same registration as visual ones, so their classes
			// also get a creator lookup.
			this.loadVisualObjects(interactionobjects, this.getClass().getClassLoader());

			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			this.parser = sp.getXMLReader();
			this.parser.setFeature("http://xml.org/sax/features/validation", false);
			this.parser.setFeature("http://xml.org/sax/features/namespaces", true);
			// Namespace processing is on, so the handler receives unprefixed local names, which it
			// uses as tag keys.
			this.parser.setFeature("http://xml.org/sax/features/namespace-prefixes", false);
			// do not resolve external entities of the input
			this.parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			this.parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXNotRecognizedException e) {
			this.log.error("Problem while setting up XML-Parser", e);
		} catch (SAXNotSupportedException e) {
			this.log.error("Problem while setting up XML-Parser", e);
		} catch (ClassNotFoundException e) {
			this.log.error("Problem while setting up XML-Parser", e);
		} catch (SAXException e) {
			this.log.error("Problem while setting up XML-Parser", e);
		} catch (ParserConfigurationException e) {
			this.log.error("Problem while setting up XML-Parser", e);
		} catch (FactoryConfigurationError e) {
			this.log.error("Problem while setting up XML-Parser", e);
		} catch (IOException e) {
			this.log.error("Problem while setting up XML-Parser", e);
		}
		// Setup failures above are only logged. If the reader was never assigned, the object is
		// unusable, so construction stops here. A failure in a later setFeature call leaves the
		// reader assigned, and construction goes on.
		if (this.parser == null) {
			throw new IllegalStateException("Problem while setting up XML-Parser");
		}
		this.log.debug("parser: " + this.parser.getClass().getName());

		// Set last, after every tag is registered, so parsing sees the full registry.
		this.parser.setContentHandler(this.rh);
	}

	/**
	 * Registers all tags of the given properties and the matching J3D creators.
	 */
	@SuppressWarnings("unchecked")
	public void loadVisualObjects(Properties visualobjects, ClassLoader loader)
			throws ClassNotFoundException {
		Enumeration<String> e = (Enumeration<String>) visualobjects.propertyNames();
		while (e.hasMoreElements()) {
			String key = e.nextElement();
			this.log.debug("loading " + key + " from external classloader.");
			// The class is loaded and initialized. A missing class aborts the whole loop with
			// ClassNotFoundException, and keys handled earlier stay registered.
			Class<?> clazz = Class.forName(key, true, loader);
			this.rh.registerTag(visualobjects.getProperty(key), clazz);

			// Skip the nodes that don't have a graphical 
			// representation which needs to be created.
			if (key.endsWith("Fulcrum") || key.endsWith("ObjectLoader") || key.endsWith("ActionNode") || key.endsWith("StimulusNode")) {
				// Classes whose names end with one of these suffixes get a tag but no creator.
				continue;
			}

			int index = key.lastIndexOf(".");
			// The creator name inserts a j3d subpackage and wraps the simple name: key a.b.Box
			// gives a.b.j3d.J3DBoxCreator.
			String className = key.substring(0, index + 1) + "j3d.J3D" + key.substring(index + 1) + "Creator";
			Class<?> j3dcreatorclazz = null;
			try {
				j3dcreatorclazz = Class.forName(className, true, loader);
			} catch (ClassNotFoundException ee) {
				this.log.warn("No Creator-class for " + className + " found. Using null!");
			}
			try {
				if (j3dcreatorclazz != null) {
					// The creator needs a public no-argument constructor. Any failure here is
					// printed, and the loop moves on to the next key without a creator for this
					// class.
					Creator j3dcreator = (Creator) j3dcreatorclazz.getConstructor().newInstance();
					LibraryManager.getInstance().addCreator(clazz, j3dcreator);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Parses the input, which must be a Reader, and returns the root of the tree the handler
	 * built. Any other input type, or a read or SAX error, ends in an EVException.
	 */
	public Node generateStructure(Object input) throws EVException {
		this.log.debug("parsing the XML-Contents");

		InputSource is = null;
		try {
			is = new InputSource((Reader) input);
		} catch (ClassCastException cce) {
			throw new EVException("Malformed Input", cce);
		}

		long start = System.currentTimeMillis();
		try {
			// The handler resets its node stack at document start, but its tag registry, including
			// tagdefs read from earlier inputs, persists across calls.
			this.parser.parse(is);
			this.log.debug("parsing took: " + (System.currentTimeMillis() - start) + "ms");

		} catch (IOException e) {
			throw new EVException("Problem while parsing the XML input", e);
		} catch (SAXException e) {
			throw new EVException("Problem while parsing the XML input", e);
		}

		// The root is read back from the reader's content handler, which is the ReflectionHandler
		// set in the constructor, and cast to ModelNode.
		return (ModelNode) ((ReflectionHandler) this.parser.getContentHandler()).getRoot();
	}
}
