/*
 * Builds a tree in which each node holds a value, a public link to its parent and a list of
 * children, and renders a subtree as indented, bracketed text. addChild grows the tree and sets
 * the child's parent link to this node.
 */
package app.tree;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A node of a generic tree, holding a value and its children.
 */
public class TreeNode {
	protected List children;
	public TreeNode parent;
	public Object value;

	public TreeNode( TreeNode parent, Object value) {
		this.value = value;
		this.parent = parent;
		children = new ArrayList();
	}

	public TreeNode addChild( Object value) {
		TreeNode node = new TreeNode( this, value);
		node.children = (List)new ArrayList();
		children.add( (Object)node);
		return node;
	}

	public ArrayList getChildren() {
		// Returns a copy, so adding to the returned list does not change the tree.
		return new ArrayList( children);
	}

	/**
	 * Each node starts on a new line indented by level spaces, and its children are indented four
	 * more; e.g. root "a" with child "b" gives "\n[a\n    [b]\n]", and the closing bracket gets
	 * its own line only when there are children.
	 */
	public String format( int level) {
		String s = "";
		s += "\n";
		for ( int i = 0; i < level; i++) {
			s += " ";
		}
		s += "[";

		s += value.toString();
		for ( Iterator iterator = children.iterator(); iterator.hasNext(); ) {
			TreeNode child = (TreeNode)iterator.next();
			s += child.format( level + 4);
		}

		if ( children.size() > 0) {
			s += "\n";
			for ( int i = 0; i < level; i++) {
				s += " ";
			}
		}
		s += "]";
		return s;
	}


	public String toString() {
		return format( 0);
	}
}
