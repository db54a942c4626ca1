// Stand-in for the rd UI icon conversion: an icon as the client's icon model (its size and description).
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import javax.swing.Icon
import javax.swing.ImageIcon

fun Icon.toModel(): IconModel = IconModel(iconWidth, iconHeight, (this as? ImageIcon)?.description)

/** The icon of the model's size and description, transparent until its image arrives. */
fun IconModel.fromModel(): Icon =
  ImageIcon(java.awt.image.BufferedImage(maxOf(width, 1), maxOf(height, 1), java.awt.image.BufferedImage.TYPE_INT_ARGB), description)
