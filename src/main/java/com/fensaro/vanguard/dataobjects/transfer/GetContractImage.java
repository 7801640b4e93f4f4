package com.fensaro.vanguard.dataobjects.transfer;

/**
 * A document reply (a contract from GetContractImage, or a statement from
 * GetArStatementBytesById): the same shape as a member image, format and Base64 bytes text
 * (a PDF) or the error message.
 */
public class GetContractImage extends GetMemberImage {
}
