package com.brireno.unscopemydata.data;

interface IFileService {
    List<String> list(String path);
    boolean isDirectory(String path);
    boolean copy(String from, String to);
    boolean delete(String path);
}
