package mobi.cylerix.commonandroid.util

import java.util.Stack

//1) Graph is implemented using adjacency List.
//2) Recursive implementation of DFS.
//3) Stack used to store the DFS traversed nodes.

class Graph(val n: Int) {
    /**
     * Node ids must be in 0 until n, or addEdge and traversal throw an index error.
     */
    private val adj = Array<MutableList<Int>>(n, { mutableListOf<Int>() })

    fun addEdge(a: Int, b: Int) {
        adj[a].add(b)
    }

    /**
     * Nodes are pushed after all their successors. Popping the stack gives a topological order in
     * which every edge a -> b has a before b.
     */
    fun sort(): Stack<Int> {
        val visitedArray = BooleanArray(n)
        val output: Stack<Int> = Stack()
        for (i in 0 until n) {
            if (!visitedArray[i])
                rDfs(i, visitedArray, output)
        }

        return output
    }

    private fun rDfs(i: Int,
                     visitedArray: BooleanArray,
                     output: Stack<Int>
    ) {
        visitedArray[i] = true
        adj[i].forEach { j ->
            if (!visitedArray[j]) {
                rDfs(j, visitedArray, output)
            } else {
                // visited but not finished yet: back edge
                if (!output.contains(j))
                    throw Exception("cycled")
            }
        }
        output.push(i)
    }
}
