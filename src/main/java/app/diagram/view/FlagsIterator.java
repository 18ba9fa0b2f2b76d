/*
 * Walks the labels of a DebugFlags and then its ports, each from the highest index down to 0; the
 * counts are read once in the constructor, and removal is unsupported.
 */
package app.diagram.view;

import app.table.DebugFlags;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class FlagsIterator implements Iterator {
    
    private final DebugFlags flags;
    private int labelIndex;
    private int portIndex;
    
    FlagsIterator( DebugFlags flags )
    {
        this.flags = flags;
        this.labelIndex = flags.getLabelCount() - 1;
        this.portIndex = flags.getPortCount() - 1;
    }
    
    public void remove()
    {
        throw new UnsupportedOperationException();
    }
    
    public boolean hasNext()
    {
        return labelIndex > -1 || portIndex > -1;
    }
    
    public Object next()
    {
        if ( hasNext() == false ) {
            throw new NoSuchElementException();
        } else if ( labelIndex > -1 ) {
            return flags.getLabel(labelIndex--);
        } else {
            return flags.getPort(portIndex--);
        }
    }
}
