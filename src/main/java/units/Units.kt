package units

import kotlin.math.roundToInt

/**
 * A size (already times the density) rounded to the nearest whole pixel.
 */
fun Float.roundDp(): Int = roundToInt()
