package kr.melvizo.nekton.module.dialog3

interface Suspendable {
    /**
     * 해당 component가 더이상 업데이트되지 않음을 뜻합니다.
     * 성능을 위해 해당 component를 이후 업데이트시 조회 대상에서 삭제합니다.
     */
    val isTerminated: Boolean
    fun suspend()
    /**
     * Unlike suspend, this sets isTerminated, which lets ObservableState drop the subscriber.
     */
    fun terminate()

    fun resume()
}
