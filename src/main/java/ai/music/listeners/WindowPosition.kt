package ai.music.listeners

/**
 * Fields are mutable so a saved position can be updated in place rather than replaced.
 */
class WindowPosition(
    // 位置 x 坐标
    var posX: Int,
    // 位置 y 坐标
    var posY: Int
)
