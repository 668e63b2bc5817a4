// Stand-in for the host platform: what an entity gives to a zTree node.
package bap.pp.util.ztreehelp;

public interface ZTreeNode {

	String getId();

	String getName();

	/** 父节点 id */
	String nodePid();

	boolean parentNode();

	String nodeIcon();

	String nodeType();
}
