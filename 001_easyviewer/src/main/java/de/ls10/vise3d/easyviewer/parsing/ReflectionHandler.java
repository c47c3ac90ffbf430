/*
 * Builds a node tree from SAX events by reflection. Tags map to TagDescriptors, registered either
 * through registerTag or by tagdef elements in the input. Every other element is instantiated from
 * its descriptor's class, filled with defaults and then its own attributes, and attached to the
 * node on top of a stack. startDocument must run before any element because it creates the stack.
 */
package de.ls10.vise3d.easyviewer.parsing;

import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.EmptyStackException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class ReflectionHandler extends DefaultHandler {

    /**
     * Name of the definition element; the four attribute names below are reserved in it and never
     * copied into defaults.
     */
    private static final String TAGDEF = "tagdef";
    private static final String CLASS = "class";
    private static final String JAR = "jar";
    private static final String EXTENDS = "extends";
    private static final String TAG = "tag";
    private Logger log = Logger.getLogger(this.getClass().getName());
    // Map of Tag-Name -> Descriptor
    private Map<String, TagDescriptor> descriptors;
    // Stack of Node
    private Stack<Node> stack;
    /**
     * Set whenever an element is created while the stack is empty, so for a single-root document
     * it is the document element; it is not cleared between parses.
     */
    private Node root;

    public ReflectionHandler() {
        this.descriptors = new HashMap<String, TagDescriptor>();
    }

    /**
     * Replaces any descriptor already registered under the same name.
     */
    public void registerTag(String name, Class clazz) {
        this.descriptors.put(name, new TagDescriptor(clazz));
    }

    @Override
    public void startElement(String uri, String localName, String rawName, Attributes atts) throws SAXException {
        // Matching uses localName, so a prefixed element matches by its unprefixed name.
        if (localName.equals(ReflectionHandler.TAGDEF)) {
            this.startDefinition(atts);
        } else {
            TagDescriptor td = this.descriptors.get(localName);
            if (td == null) {
                // DefaultHandler.fatalError throws the given exception, so an unknown tag ends the
                // parse here.
                this.fatalError(new SAXParseException("Unknown tag: " + localName, null));
            }
            Class clazz = td.getClassobj();
            Node obj = null;
            try {
                // Node classes need a public no-argument constructor.
                obj = (Node) clazz.getConstructor().newInstance();
                // Defaults go in first so the element's own attributes below override them: with
                // default size=1 and size="5" on the element, the node ends with size=5.
                for (Iterator it = td.getDefaultvalues().keySet().iterator(); it.hasNext();) {
                    String key = (String) it.next();
                    this.log.debug("set default: " + localName + "." + key + ":=" + td.getDefault(key));
                    obj.setAttr(key, td.getDefault(key));
                }
            } catch (SecurityException e) {
                this.fatalError(new SAXParseException("Could not create " + localName + ": " + e, null));
            } catch (InstantiationException e) {
                this.fatalError(new SAXParseException("Could not create " + localName + ": " + e, null));
            } catch (IllegalAccessException e) {
                this.fatalError(new SAXParseException("Could not create " + localName + ": " + e, null));
            } catch (InvocationTargetException e) {
                this.fatalError(new SAXParseException("Could not create " + localName + ": " + e, null));
            } catch (NoSuchMethodException e) {
                this.fatalError(new SAXParseException("Could not create " + localName + ": " + e, null));
            }
            for (int i = 0; i < atts.getLength(); i++) {
                String key = atts.getQName(i);
                String value = atts.getValue(i);
                this.log.debug("set attribute: " + localName + "." + key + ":=" + value);
                obj.setAttr(key, value);
            }
            try {
                // Look if it has a parent
                this.stack.peek().addChild(obj);
            } catch (EmptyStackException e) {
                // An empty stack means no element is open, so this node becomes the root.
                this.root = obj;
            }
            // Pushed even when it has no children, because endElement pops for every non-tagdef
            // element.
            this.stack.push(obj);
        }
    }

    /**
     * Handles a tagdef element. It builds a descriptor from a class attribute, optionally loaded
     * from a jar URL, or from an already known tag named by extends. It copies the remaining
     * attributes into the descriptor's defaults and stores it under the tag attribute.
     */
    private void startDefinition(Attributes atts) throws SAXException {
        // it is a new tag - create a descriptor
        String name = atts.getValue(ReflectionHandler.TAG);
        TagDescriptor td = null;
        if (atts.getValue(ReflectionHandler.CLASS) != null) {
            Class clazz = null;
            try {
                if (atts.getValue(ReflectionHandler.JAR) != null) { // load it from file, f.e. a jar
                    URL jar = new URL(atts.getValue(ReflectionHandler.JAR));
                    // Any non-file URL, such as http, ends the parse before a class loader is
                    // created.
                    if (!jar.getProtocol().equals("file")) { // no code from other hosts
                        this.fatalError(new SAXParseException("Only local jars can be loaded: " + jar, null));
                    }
                    // The parent loader is this class's loader, so classes in the jar can refer to
                    // the viewer's classes.
                    URLClassLoader ucl = new URLClassLoader(new URL[]{jar}, this.getClass().getClassLoader());
                    clazz = Class.forName(atts.getValue(ReflectionHandler.CLASS), true, ucl);
                    this.log.debug("loaded " + atts.getValue(ReflectionHandler.CLASS) + " from " + atts.getValue(ReflectionHandler.JAR));
                } else { // load it from System
                    // Without a jar, the class must be visible to the system class loader.
                    clazz = Class.forName(atts.getValue(ReflectionHandler.CLASS), true, ClassLoader.getSystemClassLoader());
                    this.log.debug("loaded " + atts.getValue(ReflectionHandler.CLASS) + " from System-ClassLoader");
                }
            } catch (MalformedURLException e) {
                this.log.warn("MalformedURLException " + e.getMessage());
                this.fatalError(new SAXParseException("MalformedURLException", null));
            } catch (NullPointerException e) {
                this.log.warn("NullPointerException! Invalid Jarfile?");
                this.fatalError(new SAXParseException("NullPointerException! Invalid Jarfile?", null));
            } catch (ClassNotFoundException e) {
                this.log.error("could not find " + e.getMessage());
                this.fatalError(new SAXParseException("Could not find class" + e.getMessage(), null));
            }
            this.log.info("new tag: " + name + " ->" + atts.getValue(ReflectionHandler.CLASS));

            td = new TagDescriptor(clazz);

        } else if (atts.getValue(ReflectionHandler.EXTENDS) != null) {
            String e = atts.getValue(ReflectionHandler.EXTENDS);
            if (this.descriptors.get(e) == null) {
                this.fatalError(new SAXParseException("Unknown tag: " + e, null));
            }
            Class clazz = this.descriptors.get(e).getClassobj();
            // Only the class is inherited. The new descriptor re-reads that class's getDefaults,
            // so default overrides given on the extended tagdef are not carried over.
            td = new TagDescriptor(clazz);
            this.log.debug("new tag: " + name + " extends " + e);
        } else {
            this.fatalError(new SAXParseException("No class- or extends-attribute in TagDefinition for " + name + ". Other errors will occur probably.", null));
        }

        // Set default-values
        for (int i = 0; i < atts.getLength(); i++) {
            String key = atts.getQName(i);
            String value = atts.getValue(i);
            // Every other attribute becomes a default; for example, tag="big" extends="box"
            // size="10" stores size=10 for big.
            if (key.equals(ReflectionHandler.TAG) || key.equals(ReflectionHandler.CLASS) || key.equals(ReflectionHandler.JAR) || key.equals(ReflectionHandler.EXTENDS)) {
                continue;
            }
            td.setDefault(key, value);
            this.log.debug("override default: " + name + "." + key + ":=" + value);
        }

        // A later tagdef with the same tag name replaces the earlier descriptor.
        this.descriptors.put(name, td);
    }

    @Override
    public void endElement(String uri, String localName, String rawName) throws SAXException {
        // tagdef elements are never pushed, so only other elements are popped and a tagdef
        // anywhere leaves the stack balanced.
        if (!localName.equals(ReflectionHandler.TAGDEF)) {
            this.stack.pop();
        }
    }

    @Override
    public void startDocument() throws SAXException {
        // Fresh stack per document; descriptors and root are kept.
        this.stack = new Stack<Node>();
    }

    public Node getRoot() {
        return this.root;
    }
}
