/*
 * A standalone demo with a main method: it builds a small binary tree, prints it with a recursive
 * traversal, and sorts a fixed array with bubble sort before printing it. A quick sort on an index
 * range is also provided. TreeNode is an inner class, so nodes are created through a Test
 * instance.
 */
package com.lordatia.iconvnet.video;

/**
 * 测试树的遍历，还有冒泡排序和快速排序
 *
 */

public class Test {


    //构建树节点
    public class TreeNode {

        TreeNode left;  //左节点
        TreeNode right; //右节点
        int data;

        public TreeNode() {
            left = null;
            right = null;
        }

        public TreeNode(int data) {
            this.data = data;
        }
    }


    public static void main(String[] args) {


        // An instance is required because TreeNode is a non-static inner class, and createTreeNode
        // creates the nodes through it.
        Test me = new Test();
        //构建树
        TreeNode mTreeNode = me.createTreeNode();

        //遍历树
        preTreeNode(mTreeNode);

        int a[] = {6, 1, 2, 7, 11, 9, 3, 4, 5, 10, 8};
        bubbleSort(a);

        for (int i = 0; i < a.length; i++)
            System.out.println("值： " + a[i]);


    }


    /**
     * 创建树：根节点为1，根节点的左右子节点再各自生成两个子节点
     */

    public TreeNode createTreeNode() {

        // The finished tree has root 1 with children 2 and 3; node 2 gets children 3 and 4, and
        // node 3 gets children 4 and 5.
        TreeNode rootNode = new TreeNode(1);

        createChildNode(rootNode);
        TreeNode rightNode = rootNode.right;
        TreeNode leftNode = rootNode.left;

        createChildNode(leftNode);
        createChildNode(rightNode);


        return rootNode;

    }

    public void createChildNode(TreeNode parentNode) {

        // Children take the values parent+1 and parent+2; parentNode must not be null.
        TreeNode leftNode = new TreeNode(parentNode.data + 1);
        TreeNode rightNode = new TreeNode(leftNode.data + 1);

        parentNode.left = leftNode;
        parentNode.right = rightNode;


    }


    /**
     * 递归遍历树并打印节点的值
     *
     * @param node 起始节点
     */

    public static void preTreeNode(TreeNode node) {

        // Visits the left subtree, then the node itself, then the right subtree, printing each
        // child's value as it is entered; node must not be null.
        TreeNode left = node.left;
        if (left != null) {
            System.out.println("左边节点的值: " + left.data);
            preTreeNode(left);
        }

        TreeNode right = node.right;
        System.out.println("===========data: " + node.data);
        if (right != null) {
            System.out.println("右边节点的值：" + right.data);
            preTreeNode(right);
        }


    }


    /**
     * 快速排序
     */
    public static void quickSort(int[] a, int low, int height) {
        // A range with low > height ends the recursion; a one-element range swaps the pivot with
        // itself and recurses on two empty ranges.
        if (low > height)
            return;

        int i = low;
        int j = height;

        int index = a[i];

        while (i < j) {

            // The right pointer moves first, so the value where i and j meet is no larger than the
            // pivot and can be moved into a[low].
            while (a[j] >= index && i < j)
                j--;

            while (a[i] <= index && i < j)
                i++;

            if (i < j) {

                int temp = a[i];
                a[i] = a[j];
                a[j] = temp;
            }
        }

        a[low] = a[j];
        a[j] = index;

        quickSort(a, low, j - 1);
        quickSort(a, j + 1, height);

    }


    /**
     * 冒泡排序
     * 一共两个for循环，每一遍把未排序部分中最大的值换到末尾
     *
     * @param a 待排序的数组
     */

    public static void bubbleSort(int a[]) {

        for (int i = 0; i < a.length; i++) {

            // After pass i, the last i+1 slots hold the largest values, so the inner bound shrinks
            // by one each pass.
            for (int j = 0; j < a.length - 1 - i; j++) {

                if (a[j] > a[j + 1]) {

                    int temp = a[j];
                    a[j] = a[j + 1];
                    a[j + 1] = temp;
                }

            }


        }


    }

}
