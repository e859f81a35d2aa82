/*
 * Resolves the DOM Node and Document classes and the shared Java7Support helper once, at class
 * load, into static fields. A field is left null when its lookup fails, so callers can test for
 * support by checking for null. The static block runs before the instance field below is created.
 * newInstanceOrNull builds any class by name through reflection and returns null instead of
 * throwing.
 */
package app.json.path;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public final class DomSupportHolder
    implements Serializable
{
    public final static Class<?> nodeClass;

    public final static Class<?> documentClass;

    public final static Java7Support java7Support;
    static
    {
        Class<?> node = null;
        Class<?> doc;
        try {
            node = Node.class;
            doc = Document.class;
        } catch (Exception e) {
            Logger.getLogger(DomSupportHolder.class.getName()).log(Level.INFO,
                    "Could not load DOM `Node` and/or `Document` classes: no DOM support");
            doc = null;
        }
        documentClass = doc;
        nodeClass = node;
        Java7Support jdk7;
        // Reading Java7Support.instance runs that class's own static setup, and any Throwable from
        // it, linkage errors included, leaves java7Support null.
        try {
            jdk7 = Java7Support.instance;
        } catch (Throwable t) {
            jdk7 = null;
        }
        java7Support = jdk7;
    }

    public static final DomSupportHolder instance = new DomSupportHolder();

    /**
     * The class needs a public no-argument constructor; a missing class, a linkage error or an
     * exception from the constructor all give null.
     */
    public static Object newInstanceOrNull(String className)
    {
        try {
            return Class.forName(className).newInstance();
        } catch (LinkageError | Exception e) { }
        return null;
    }
}
