// Stand-in for rxhttp's Progress and ProgressT: upload/download progress, and a flow element that is either progress or the result.
package rxhttp.wrapper.entity

open class Progress(val progress: Int, val currentSize: Long, val totalSize: Long)

class ProgressT<T> internal constructor(progress: Progress, val result: T?, internal val done: Boolean) :
    Progress(progress.progress, progress.currentSize, progress.totalSize)
