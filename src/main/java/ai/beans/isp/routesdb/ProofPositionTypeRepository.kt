/*
 * Replaces the stored position types with names from a network call on the IO dispatcher. The
 * types are exposed as a Room Flow, so observers get the new list after a refresh.
 */
package ai.beans.isp.routesdb

import ai.beans.isp.fragment.stopConfirmation.PositionType
import ai.beans.isp.networking.getItemPositionTypes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class ProofPositionTypeRepository(
    private val dao: ProofPositionTypeDao
) {
    suspend fun refreshProofPositionTypes() {
        withContext(Dispatchers.IO) {

            val response = getItemPositionTypes()

            if (response.success) {
                response.data?.apply {

                    // A failed or empty response leaves the old types in place instead of wiping
                    // the table.
                    if (types.isNotEmpty()) {

                        dao.deleteAll()

                        val positionTypeList = types.map {
                            PositionType(name = it)
                        }

                        dao.insertAll(positionTypeList)
                    }
                }

            }

        }
    }

    fun getPositionTypes(): Flow<List<PositionType>> = dao.getAll()
}
