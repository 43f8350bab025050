package app.media.storage;
