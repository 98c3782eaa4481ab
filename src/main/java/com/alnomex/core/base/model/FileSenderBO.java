/*
 * Lombok @Data holder of a file's bytes, two bucket-and-path strings, and zoom width and height.
 */
package com.alnomex.core.base.model;

import lombok.Data;

@Data
public class FileSenderBO {
    byte[] byteData;
    String bucketAndOriginalFilePath;
    String bucketAndFilePath;
    int zoomWidth;
    int zoomHeight;
}
