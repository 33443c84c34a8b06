/*
 * Compose content lambda with two modes set by the constructor. The Context constructor sets kind
 * 0, which draws an icon button with a label whose click handler is remembered per context. The
 * String constructor sets kind 1, which draws the string as a line of text. Both modes run the
 * same skip check on the changed bits before drawing. styleId is passed on as the button's style
 * or resolved into the text colour.
 */
package app.epaper.settings

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.storage.StorageProvider
import app.ui.compose.UiHelpers

// Composable content lambda: kind 0 draws a settings entry inside a settings group, kind 1 draws a button label
class SettingsGroupContent : (Any, Composer, Int) -> Unit {
    val kind:Int
    private val content:Any?
    val styleId:Int
    constructor(context:Context,styleId:Int){
        kind = 0
        this.styleId = styleId
        this.content = context

    }
    constructor(styleId:Int,content:String?){
        kind = 1
        this.styleId = styleId
        this.content = content
    }

    override fun invoke(p1: Any, p2: Composer, p3: Int) {
        when(kind){
            0->{
                // Bit 4 set with bit 0 clear in p3 marks the arguments as unchanged, and only then
                // may a skipping composer jump past; e.g. p3 = 16 masks to 16 and may skip, while
                // p3 = 17 masks to 17 and always draws.
                if((p3 and 0x11)!= 16 || !p2.skipping){
                    p2.startReplaceGroup(-753728182)
                    val context = content as Context
                    // The click handler is kept across recompositions while the context stays the same
                    val changed = p2.changedInstance(context)
                    var onClick = p2.rememberedValue()
                    if (changed || onClick == Composer.Empty) {
                        onClick = StorageProvider(context,7)
                        p2.updateRememberedValue(onClick)
                    }
                    p2.endReplaceGroup()
                    UiHelpers.IconButtonWithLabel(2132017930,onClick as () -> Unit,null,styleId,null,p2,0,20)
                }else{
                    p2.skipToGroupEnd()
                }
            }
            else->{
                if((p3 and 0x11) != 16 || !p2.skipping){
                    val modifier = Modifier.padding(vertical = 4.dp)
                    val style = p2.consume(LocalTypography).bodyLarge
                    val color = UiHelpers.resolveThemeColor(styleId,p2)
                    Text(text = content as String, modifier = modifier,
                        color = color,
                        style = style,
                        composer = p2, )
                }else{
                    p2.skipToGroupEnd()
                }
            }
        }
    }
}
