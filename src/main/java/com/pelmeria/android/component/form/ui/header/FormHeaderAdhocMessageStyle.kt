/*
 * Groups the styles for an ad hoc header message: its container layout, its image and its text.
 */
package com.pelmeria.android.component.form.ui.header

import com.pelmeria.android.ui.image.ImageStyle
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle
import com.pelmeria.android.ui.text.TextStyle

interface FormHeaderAdhocMessageStyle {

    var containerStyle: LinearLayoutStyle

    var imageStyle: ImageStyle

    var textStyle: TextStyle
}
