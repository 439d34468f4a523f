package kr.melvizo.nekton.module.dialog3

import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.util.LinkedList

class ObservableState<T>(value: T) : StateHolder<T> {
    override var value: T = value

    private var cleanupTiming = 0

    private val subscribers = LinkedList<WeakReference<MutableValue<T>>>()
    private val referenceQueue = ReferenceQueue<MutableValue<T>>()

    override fun subscribe(mutableState: MutableValue<T>) {
        cleanup()
        subscribers.add(WeakReference(mutableState, referenceQueue))
    }

    override fun update(value: T) {
        this.value = value
        subscribers.forEach {
            // Cleared references are skipped but stay in the list.
            it.get()?.value = value
        }
    }

    /**
     * ObservableState의 공통적인 정리작업을 수행합니다.
     * 구독 10회마다 한 번만 실행됩니다.
     * 1. suspend되고 terminate 된 state를 정리합니다.
     * 2. weakReference가 removeObserver되지 않고 정리된 state를 정리합니다.
     */
    private fun cleanup() {
        // Runs on every tenth subscribe: with the counter at 9, 19, 29 and so on, so the first
        // nine subscribes skip it.
        if (cleanupTiming++ % 10 != 9) return
        var reference: Reference<out MutableValue<T>>? = referenceQueue.poll()
        while (reference != null) {
            // Compares by identity, so only that exact reference object is removed.
            subscribers.removeIf { it === reference } //reference와 동일 객체인 것을 지움
            reference = referenceQueue.poll()
        }
        // A null target counts as not terminated here; cleared references left through the queue
        // above.
        subscribers.removeIf { it.get()?.isTerminated ?: false }
    }


}
