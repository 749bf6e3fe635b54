CREATE TABLE lessons (id INTEGER PRIMARY KEY, category_id INTEGER, en TEXT, tr TEXT);
CREATE TABLE phrases (id INTEGER PRIMARY KEY, category_id INTEGER, sub_category_id INTEGER,
    transcription TEXT, favorite INTEGER DEFAULT 0, en TEXT, tr TEXT);
INSERT INTO lessons VALUES
    (1, 1, 'Greetings', 'Selamlaşma'),
    (2, 1, 'Numbers', 'Sayılar'),
    (3, 2, 'Food', 'Yemek');
INSERT INTO phrases VALUES
    (1, 1, 1, 'mer-ha-BA', 1, 'Hello', 'Merhaba'),
    (2, 1, 1, 'gew-nay-DIN', 0, 'Good morning', 'Günaydın'),
    (3, 1, 1, NULL, 0, 'Thank you', 'Teşekkürler'),
    (4, 1, 2, 'beer', 0, 'One', 'Bir'),
    (5, 1, 2, 'ee-KEE', 0, 'Two', 'İki'),
    (6, 2, 3, 'ek-MEK', 1, 'Bread', 'Ekmek'),
    (7, 2, 3, 'soo', 0, 'Water', 'Su');
