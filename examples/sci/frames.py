import numpy as np
import pandas as pd
print("script output that the frame hides")
df = pd.DataFrame({"name": ["ann", "bob", "cid", "dan", "eve"], "age": [31, 25, 47, 25, 38], "score": [1.5, None, 3.25, 4.0, 2.0]})
s = pd.Series([3, 1, 2], name="s")
arr = np.array([[1, 2, 3], [4, 5, 6], [7, 8, 0]])
rec = np.rec.array([(1, 2.5), (3, 0.5)], dtype=[("x", "i4"), ("y", "f8")])
text = "not a table"
