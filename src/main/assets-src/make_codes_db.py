# Makes src/main/assets/obdcodesdb.db (read by database/CodesReaderDB) from the codes and names that
# model/obderrors/PCodes.java lists. Tables PCodes, UCodes, BCodes, CCodes (code, name, description);
# only PCodes gets rows. Run from the repository root: python3 src/main/assets-src/make_codes_db.py
import os, re, sqlite3

SRC = 'src/main/java/com/galletro/easyobd/model/obderrors/PCodes.java'
DB = 'src/main/assets/obdcodesdb.db'

text = open(SRC, encoding='utf-8').read()
rows = [(code, name.replace('\\"', '"'), '')
        for code, name in re.findall(r'new Code\("([^"]+)", "((?:[^"\\]|\\.)*)"', text)]
if os.path.exists(DB):
    os.remove(DB)
db = sqlite3.connect(DB)
db.execute('CREATE TABLE android_metadata (locale TEXT)')
db.execute("INSERT INTO android_metadata VALUES ('en_US')")
for table in ('PCodes', 'UCodes', 'BCodes', 'CCodes'):
    db.execute('CREATE TABLE %s (code TEXT PRIMARY KEY, name TEXT, description TEXT)' % table)
db.executemany('INSERT INTO PCodes VALUES (?, ?, ?)', rows)
db.execute('PRAGMA user_version = 1')
db.commit()
db.execute('VACUUM')
db.close()
print('%d codes written to %s' % (len(rows), DB))
