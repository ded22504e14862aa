/*
 * Holds one category forest as a TreeNode tree whose node values are category ids, plus a map of
 * summed badge counts per id. buildFromCategories creates the nodes and the CountCalculator, and
 * recalculate must follow it to fill the sums; until then getCount and getTotal give 0. Each sum
 * is BadgeCounts.getCountForCategory for a node plus the sums of its descendants.
 */
package badges;

import android.util.SparseArray;
import android.util.SparseIntArray;

import app.content.Category;
import app.tree.TreeNode;

import java.util.ArrayList;

public class BadgeTree
{
    public interface CountCalculator
    {
        int calculate(BadgeTree tree, TreeNode root);
    }

    private final SparseIntArray countsById = new SparseIntArray();
    /**
     * Root node with a null value; its children are the top-level categories.
     */
    private final TreeNode tree = new TreeNode(null, 0);
    private volatile int total = 0;
    private CountCalculator calculator;

    BadgeTree()
    {
    }

    static void addCountTo(BadgeTree tree, int id, int count)
    {
        tree.putCount(id, count);
    }

    private void putCount(int id, int count)
    {
        countsById.put(id, count);
    }

    public void buildFromCategories(java.util.List categories, boolean visible)
    {
        SparseArray categoriesById = new SparseArray<>();

        java.util.List nodes = new ArrayList<>();

        for (Object object : categories)
        {
            Category category = (Category)object;
            categoriesById.append(category.id, category);
            nodes.add(tree.addChild(category.id));
        }

        // Walks the node list breadth first while appending to it, so each level's children are
        // visited after their parents; the size is reread on every pass.
        for (int q = 0; q != nodes.size(); q++)
        {
            TreeNode parent = (TreeNode)nodes.get(q);
            Category category = (Category)categoriesById.get((int)parent.value);
            java.util.List children = category.getChildren(visible);

            if (children.isEmpty() == false)
            {
                for (Object object : children)
                {
                    Category child = (Category)object;
                    categoriesById.append(child.id, child);
                    parent.addChild(child.id);
                }
                nodes.addAll(parent.getChildren());
            }
        }

        calculator = new CountCalculator()
        {
            @Override
            public int calculate(BadgeTree tree, TreeNode node)
            {
                int count = 0;

                if (node.value == null)
                {
                    // root node
                    count = 0;
                }
                else
                {
                    int categoryId = (int)node.value;
                    BadgeCounts badgeCounts = BadgeCounts.getInstance();
                    count = badgeCounts.getCountForCategory(categoryId);
                }

                java.util.List children = node.getChildren();

                for (Object object : children)
                {
                    TreeNode childNode = (TreeNode)object;
                    int childCount = calculate(tree, childNode);
                    addCountTo(tree, (int)childNode.value, childCount);
                    count += childCount;
                }
                return count;
            }
        };
    }

    public int getCount(int id)
    {
        return countsById.get(id, 0);
    }

    public int getTotal()
    {
        return total;
    }

    public void recalculate()
    {
        // Old sums are cleared first so ids gone from the tree read 0; the total is also stored
        // under id 0.
        countsById.clear();
        total = (calculator != null) ? calculator.calculate(this, tree) : 0;
        putCount(0, total);
    }
}
