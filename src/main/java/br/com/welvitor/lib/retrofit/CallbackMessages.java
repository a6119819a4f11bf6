/*
 * Portuguese user-facing failure messages that the package's Retrofit callbacks hand to their
 * listeners.
 */
package br.com.welvitor.lib.retrofit;

interface CallbackMessages {
    String COMM_FAIL_MESSAGE = "Falha de comunicação com o servidor. Verifique sua conexão à internet.";
    String REQUEST_FAIL_MESSAGE = "Erro na requisição.";
    String UNEXPECTED_INTERNAL_ERROR = "Ocorreu um erro inesperado (interno).";
}
