package unnamed

class ScopedFlowCollector(
    val scopeJob: t90,
    val scope: dp,
    val action: zh,
    val collector: t00,
) : t00 {

    /**
     * A previously stored job gets a cancellation message before a new one replaces it.
     */
    override suspend fun a(value: Any?) {
        (scopeJob.e as eb0?)?.let { job ->
            job.c(ki("Child of the scoped flow was cancelled"))
            job.v()
        }

        scopeJob.e = qe1.I(scope, null, wh(action, collector, value, null), 1)
    }

}
