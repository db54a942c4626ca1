// Stand-in for the rd UI icon conversion: an icon as the client's icon model (its size and description).
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import javax.swing.Icon
import javax.swing.ImageIcon

fun Icon.toModel(): IconModel = IconModel(iconWidth, iconHeight, (this as? ImageIcon)?.description)
