// Stand-in for the missing engine class com.mvigs.engine.parser.TBXML: a small DOM over the bytes
// of a screen XML file. As in the TBXML design, every name, attribute value and text lies in one
// char buffer (`chars`), each followed by a 0 char; elements and attributes hold int offsets into it
// (TRInfo reads values straight from `chars` at `attr.value`). Parsing uses the SAX parser
// (javax.xml.parsers) that android-all and the JDK both hold.
package com.mvigs.engine.parser;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class TBXML {

    public static class TBXMLAttribute {
        public int name = -1;
        public int value = -1;
        public TBXMLAttribute next;
    }

    public static class TBXMLElement {
        public int name = -1;
        public int text = -1;
        public TBXMLAttribute firstAttribute;
        public TBXMLElement firstChild;
        public TBXMLElement currentChild;
        public TBXMLElement nextSibling;
        public TBXMLElement parentElement;
    }

    /** The document buffer: names, values and texts, each ended by a 0 char. */
    public char[] chars;
    protected int charsLength;
    protected TBXMLElement rootElement;

    public TBXML() {
        chars = new char[1];
    }

    public TBXML(byte[] xml, int len) {
        chars = new char[Math.max(256, len + 1)];
        parse(xml, len);
    }

    private int append(String s) {
        int need = charsLength + s.length() + 1;
        if (need > chars.length) {
            char[] grown = new char[Math.max(need, chars.length * 2)];
            System.arraycopy(chars, 0, grown, 0, charsLength);
            chars = grown;
        }
        int offset = charsLength;
        s.getChars(0, s.length(), chars, offset);
        charsLength += s.length();
        chars[charsLength++] = 0;
        return offset;
    }

    private void parse(byte[] xml, int len) {
        if (xml == null || len <= 0) {
            throw new IllegalArgumentException("empty xml");
        }
        final ArrayList<TBXMLElement> stack = new ArrayList<>();
        final ArrayList<StringBuilder> texts = new ArrayList<>();
        DefaultHandler handler = new DefaultHandler() {
            @Override
            public void startElement(String uri, String localName, String qName, Attributes attributes) {
                TBXMLElement elem = new TBXMLElement();
                elem.name = append(qName);
                TBXMLAttribute last = null;
                for (int i = 0; i < attributes.getLength(); i++) {
                    TBXMLAttribute attr = new TBXMLAttribute();
                    attr.name = append(attributes.getQName(i));
                    attr.value = append(attributes.getValue(i));
                    if (last == null) {
                        elem.firstAttribute = attr;
                    } else {
                        last.next = attr;
                    }
                    last = attr;
                }
                if (stack.isEmpty()) {
                    rootElement = elem;
                } else {
                    TBXMLElement parent = stack.get(stack.size() - 1);
                    elem.parentElement = parent;
                    if (parent.firstChild == null) {
                        parent.firstChild = elem;
                    } else {
                        parent.currentChild.nextSibling = elem;
                    }
                    parent.currentChild = elem;
                }
                stack.add(elem);
                texts.add(new StringBuilder());
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                if (!texts.isEmpty()) {
                    texts.get(texts.size() - 1).append(ch, start, length);
                }
            }

            @Override
            public void endElement(String uri, String localName, String qName) {
                TBXMLElement elem = stack.remove(stack.size() - 1);
                StringBuilder text = texts.remove(texts.size() - 1);
                if (text.toString().trim().length() > 0) {
                    elem.text = append(text.toString());
                }
            }
        };
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(false);
            factory.setValidating(false);
            SAXParser parser = factory.newSAXParser();
            parser.parse(new InputSource(new ByteArrayInputStream(xml, 0, len)), handler);
        } catch (Exception e) {
            throw new IllegalArgumentException("xml parse error: " + e.getMessage(), e);
        }
    }

    private String stringAt(int offset) {
        if (offset < 0 || offset >= charsLength) {
            return null;
        }
        int end = offset;
        while (end < charsLength && chars[end] != 0) {
            end++;
        }
        return new String(chars, offset, end - offset);
    }

    public TBXMLElement rootXMLElement() {
        return rootElement;
    }

    /** The first child of parent with the given name (all children when name is null). */
    public TBXMLElement childElement(String name, TBXMLElement parent) {
        if (parent == null) {
            return null;
        }
        TBXMLElement child = parent.firstChild;
        while (child != null) {
            if (name == null || isElementName(child, name)) {
                return child;
            }
            child = child.nextSibling;
        }
        return null;
    }

    /** The next sibling of elem with the given name. */
    public TBXMLElement nextSibling(String name, TBXMLElement elem) {
        TBXMLElement sib = elem == null ? null : elem.nextSibling;
        while (sib != null) {
            if (name == null || isElementName(sib, name)) {
                return sib;
            }
            sib = sib.nextSibling;
        }
        return null;
    }

    public String valueOfAttributeForElement(String attrName, TBXMLElement elem) {
        if (elem == null || attrName == null) {
            return null;
        }
        for (TBXMLAttribute attr = elem.firstAttribute; attr != null; attr = attr.next) {
            if (isAttributeName(attr, attrName)) {
                return attributeValue(attr);
            }
        }
        return null;
    }

    public String elementName(TBXMLElement elem) {
        return elem == null ? null : stringAt(elem.name);
    }

    public String textForElement(TBXMLElement elem) {
        if (elem == null || elem.text < 0) {
            return "";
        }
        return stringAt(elem.text);
    }

    public String attributeName(TBXMLAttribute attr) {
        return attr == null ? null : stringAt(attr.name);
    }

    public String attributeValue(TBXMLAttribute attr) {
        return attr == null ? null : stringAt(attr.value);
    }

    /** "true", "yes" or a non-zero number count as true. */
    public boolean attributeBoolValue(TBXMLAttribute attr) {
        String v = attributeValue(attr);
        if (v == null) {
            return false;
        }
        v = v.trim();
        if (v.equalsIgnoreCase("true") || v.equalsIgnoreCase("yes")) {
            return true;
        }
        try {
            return Integer.parseInt(v) != 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Leading digits as an int (as atoi): "12px" gives 12, no digits give 0. */
    public int attributeIntValue(TBXMLAttribute attr) {
        String v = attributeValue(attr);
        if (v == null) {
            return 0;
        }
        v = v.trim();
        int i = 0;
        boolean neg = false;
        if (i < v.length() && (v.charAt(i) == '-' || v.charAt(i) == '+')) {
            neg = v.charAt(i) == '-';
            i++;
        }
        long n = 0;
        while (i < v.length() && Character.isDigit(v.charAt(i)) && n <= Integer.MAX_VALUE) {
            n = n * 10 + (v.charAt(i) - '0');
            i++;
        }
        return (int) (neg ? -n : n);
    }

    private boolean equalsAt(int offset, String name) {
        if (offset < 0 || name == null) {
            return false;
        }
        int n = name.length();
        for (int i = 0; i < n; i++) {
            if (offset + i >= charsLength || chars[offset + i] != name.charAt(i)) {
                return false;
            }
        }
        return offset + n < charsLength && chars[offset + n] == 0;
    }

    public boolean isAttributeName(TBXMLAttribute attr, String name) {
        return attr != null && equalsAt(attr.name, name);
    }

    public boolean isElementName(TBXMLElement elem, String name) {
        return elem != null && equalsAt(elem.name, name);
    }

    /**
     * Makes this document a sub-document rooted at a copy of elem of src (its attributes and
     * subtree). The buffer is shared with src, so the offsets stay valid.
     */
    public void copyElement(TBXML src, TBXMLElement elem) {
        chars = src.chars;
        charsLength = src.charsLength;
        rootElement = elem == null ? null : copy(elem, null);
    }

    private static TBXMLElement copy(TBXMLElement elem, TBXMLElement parent) {
        TBXMLElement out = new TBXMLElement();
        out.name = elem.name;
        out.text = elem.text;
        out.parentElement = parent;
        TBXMLAttribute last = null;
        for (TBXMLAttribute a = elem.firstAttribute; a != null; a = a.next) {
            TBXMLAttribute c = new TBXMLAttribute();
            c.name = a.name;
            c.value = a.value;
            if (last == null) {
                out.firstAttribute = c;
            } else {
                last.next = c;
            }
            last = c;
        }
        TBXMLElement lastChild = null;
        for (TBXMLElement ch = elem.firstChild; ch != null; ch = ch.nextSibling) {
            TBXMLElement c = copy(ch, out);
            if (lastChild == null) {
                out.firstChild = c;
            } else {
                lastChild.nextSibling = c;
            }
            lastChild = c;
        }
        out.currentChild = lastChild;
        return out;
    }
}
