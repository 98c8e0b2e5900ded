/*
 * Checks that RestClient turns an HTTP 401, an HTTP 500 and a failed connection into a
 * DataProviderException that carries the matching result code. A CoopServerStandIn serves a
 * graph-readings URL for an account of the first user who is neither locked out nor disabled. A
 * client is built for each password, and its header supplier returns Basic credentials. The range
 * asks for one day: 86_400_000 ms before dataEnd up to dataEnd. The server is stopped before the
 * last call, so that call can only fail on the network.
 */
package coop.nisc.android.core.server

import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.standin.server.CoopServerStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import java.io.InputStream
import java.util.Base64

class RestClientTest {

    /**
     * Reads the whole body as text, and an empty response yields an empty string; the stream is
     * assumed non-null on success.
     */
    private val handler = object : ResponseHandler<String> {
        override fun onEmptyResponse() = ""
        override fun onSuccess(responseStream: InputStream?) = responseStream!!.reader().readText()
    }

    /**
     * Returns the result code of the DataProviderException that the call throws. A call that
     * returns normally fails the test, and the trailing 0 only satisfies the return type.
     */
    private fun resultCode(call: () -> Unit): Int {
        try {
            call()
        } catch (e: DataProviderException) {
            return e.resultCode
        }
        fail("no DataProviderException")
        return 0
    }

    @Test
    fun httpErrorsAndAnUnreachableServerBecomeDataProviderExceptionsWithTheirCodes() {
        val server = CoopServerStandIn.start()
        val user = server.data.users().first { !it.lockedOut && !it.disabled }
        val account = server.data.accounts().first { it.accountNumber() in user.accounts() }
        val url = "${server.baseUrl}/secured/readings/graph/${account.serviceLocations()[0].serviceLocation()}/${account.accountNumber()}"
        fun client(password: String) = RestClient {
            "Basic " + Base64.getEncoder().encodeToString("${user.username()}:$password".toByteArray())
        }
        val range = QueryParameters.Builder().add("timeFrame", "DAY").add("graphUnitOfMeasure", "KWH")
            .add("startDateTime", "${server.data.dataEnd - 86_400_000}").add("endDateTime", "${server.data.dataEnd}").build()

        assertEquals(401, resultCode { client(user.password() + "x").get(url, range, 5_000, handler) })
        // Without startDateTime the server cannot compute the answer.
        val noStart = QueryParameters.Builder().add("timeFrame", "DAY").add("graphUnitOfMeasure", "KWH").build()
        assertEquals(500, resultCode { client(user.password()).get(url, noStart, 5_000, handler) })
        server.stop()
        assertEquals(RestClient.NETWORK_PROBLEM, resultCode { client(user.password()).get(url, range, 5_000, handler) })
    }
}
