package com.jetbrains.rd.ide.model

enum class RdDndActionType { Move, Copy }

/** Where a drop lands relative to its target node. */
enum class RdDndOrderType { Before, Inside, After }

/** How a node takes drops: only inside, or also before and after it. */
enum class RdDndTargetType { Default, Reorderable }
