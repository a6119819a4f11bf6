package br.com.welvitor.encounter.host

import br.com.welvitor.stub.StubServer
import java.nio.file.Paths
import org.junit.rules.ExternalResource

/**
 * Runs the stand-in server on this machine's loopback, port 80, where the app's connection test
 * looks for it (the app drops ports from its hosts), with the sample data of stubs/server.
 */
class StubServerRule : ExternalResource() {

    lateinit var server: StubServer
        private set

    override fun before() {
        server = StubServer.start(HOST, 80, Paths.get("stubs/server/data.json"))
    }

    override fun after() {
        server.stop()
    }

    /** The last activation code the server "sent" by SMS to that phone, read from its log. */
    fun smsCode(phone: String): String =
        server.log().last { it.contains("SMS para $phone") }.substringAfterLast(' ')

    companion object {
        const val HOST = "127.0.0.1"
    }
}
