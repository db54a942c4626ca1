// Stand-in for the rd UI toolkit's panel that hosts backend-described (Be) controls.
package com.jetbrains.rd.ui.bindable.views.utils

import javax.swing.JPanel

open class BeControlsAccessibleJPanel : JPanel()
