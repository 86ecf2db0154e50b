package com.jetbrains.ls.responses;

/** Licence-server answer to an agreement request. */
public class ObtainAgreementResponse extends AbstractResponse {
}
