/*
 * Builds a fixed seven-node binary tree and prints it in pre-order, in-order, post-order and level
 * order. The three depth-first walks recurse and stop at null children; the level walk uses a
 * queue instead.
 */
package com.lordatia.iconvnet.webview;

import java.util.LinkedList;
import java.util.Queue;

public class Test {

    static class TreeNode {
        public int value;
        public TreeNode leftNode;
        public TreeNode rightNode;
    }

    public static void main(String[] args) {
        TreeNode root = createTreeNodes();
        preOrderTraverse(root);
        middleOrderTraverse(root);
        postOrderTraverse(root);
        cengOrderTraverse(root);
    }

    /**
     * Shape: 0 has children 1 and 2, 1 has 3 and 4, 2 has 5 and 6; the leaves keep null children.
     */
    private static TreeNode createTreeNodes() {
        TreeNode root = new TreeNode();
        root.value = 0;
        TreeNode node1 = new TreeNode();
        node1.value = 1;
        TreeNode node2 = new TreeNode();
        node2.value = 2;
        root.leftNode = node1;
        root.rightNode = node2;

        TreeNode node3 = new TreeNode();
        node3.value = 3;
        TreeNode node4 = new TreeNode();
        node4.value = 4;
        TreeNode node5 = new TreeNode();
        node5.value = 5;
        TreeNode node6 = new TreeNode();
        node6.value = 6;
        node1.leftNode = node3;
        node1.rightNode = node4;
        node2.leftNode = node5;
        node2.rightNode = node6;
        return root;
    }

    /**
     * Node before its children; on this tree it prints 0 1 3 4 2 5 6.
     */
    public static void preOrderTraverse(TreeNode node) {
        if (node == null) {
            return;
        }
        System.out.println("preOrderTraverse ===node: " + node.value);
        preOrderTraverse(node.leftNode); //A
        preOrderTraverse(node.rightNode);//B
    }

    /**
     * Left subtree, node, right subtree; it prints 3 1 4 0 5 2 6.
     */
    public static void middleOrderTraverse(TreeNode node) {
        if (node == null) {
            return;
        }
        middleOrderTraverse(node.leftNode);//A
        System.out.println("middleOrderTraverse == node: " +node.value);
        middleOrderTraverse(node.rightNode);//B
    }

    /**
     * Children before the node; it prints 3 4 1 5 6 2 0.
     */
    public static void postOrderTraverse(TreeNode node) {
        if (node == null) {
            return;
        }
        postOrderTraverse(node.leftNode);//A
        postOrderTraverse(node.rightNode);//B
        System.out.println("postOrderTraverse ==== node: " + node.value);

    }

    /**
     * Breadth-first: each polled node enqueues its children, so nodes come out level by level (0
     * through 6 here); queue2 records that order and is printed after the walk ends.
     */
    public static void cengOrderTraverse(TreeNode node) {
        Queue<TreeNode> queue = new LinkedList<>();
        Queue<TreeNode> queue2 = new LinkedList<>();

        // LinkedList accepts a null root; peek then returns null, so nothing prints.
        queue.add(node);
        while (queue.peek() != null) {
            TreeNode temp = queue.poll();
            if (temp.leftNode != null) {
                queue.add(temp.leftNode);
            }
            if (temp.rightNode != null) {
                queue.add(temp.rightNode);
            }
            queue2.add(temp);
        }
        while (queue2.peek() != null) {
            System.out.println("cengOrderTraverse===node: " + queue2.poll().value);
        }
    }

}
