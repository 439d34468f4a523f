package kr.melvizo.nekton.simplecontainer.infrastructure.presentation

import org.bukkit.Sound
import org.bukkit.entity.Player

/**
 * 효과음 재생을 편의하게 하기 위한 유틸 클래스입니다.
 */
object Sounds {
    /**
     * 버튼 클릭 등에 알맞은 작은 소리를 재생합니다.
     */
    fun Player.playSmall(sound: Sound) = playSound(this, sound, 0.3f, 1.0f)
}
