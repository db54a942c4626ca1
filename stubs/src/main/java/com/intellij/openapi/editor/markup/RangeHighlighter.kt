// Stand-in for the IntelliJ Platform's range highlighters: a highlighted text range of an editor's markup that holds user data.
package com.intellij.openapi.editor.markup

import com.intellij.openapi.util.UserDataHolder

interface RangeHighlighter : UserDataHolder
