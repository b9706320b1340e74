/*
 * Declares a node that also hands out its child nodes as an array.
 */
package app.collect;

import app.node.Node;

public interface NodeArraySource extends Node {

    public Node[] getChildren();

}
